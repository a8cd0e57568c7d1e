package com.excel.mlearn.excelearn.web_service;

/**
 * This connection class holds the database wrapper used by the profile data service
 */
public class ProfileDataSourceConnection {

    /**
     * Package-private, so classes in this package can reach the wrapper directly.
     */
    ProfileDbWrapper excelDbWrapper;

    public ProfileDataSourceConnection(ProfileDbWrapper excelDbWrapper) {
        this.excelDbWrapper = excelDbWrapper;
    }

}
