package com.excel.mlearn.excelearn.profile;

/**
 * An organisation of the registration form's popup, as GetOrganizations lists it (orgID, orgName).
 */
public class Organisation {
    public String organisationId;
    public String organisationName;
}
