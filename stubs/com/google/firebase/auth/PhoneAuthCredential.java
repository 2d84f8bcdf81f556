// Stand-in for Firebase Authentication's PhoneAuthCredential: a verification id with the code
// typed for it (see PhoneAuthProvider).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    FirebaseUser toUser() {
        String phoneNumber = PhoneAuthProvider.phoneNumberFor(verificationId, smsCode);
        return phoneNumber == null ? null : new FirebaseUser("phone:" + phoneNumber, null, null, null);
    }
}
