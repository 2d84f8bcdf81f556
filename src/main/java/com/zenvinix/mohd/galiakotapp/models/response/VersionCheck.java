package com.zenvinix.mohd.galiakotapp.models.response;

/**
 * Reply to the versioncheck.php call. Nothing reads one, so it declares no fields.
 */
public class VersionCheck {
}
