package com.zenvinix.mohd.galiakotapp.models.request;

/**
 * Body of the versioncheck.php call. Nothing builds or reads one, so it declares no fields.
 */
public class AppVersion {
}
