package com.zenvinix.mohd.galiakotapp.models.getContactModel;

/**
 * One entry of GetAllContacts. No code reads a contact's fields, so none are declared.
 */
public class Contact {
}
