/*
 * Holds one user's progression value for one product as package-private ints set by the
 * constructor.
 */
package com.excel.mlearn.excelearn.my_peers;

public class MyPeerCommonPgmProgressionModel {

    public MyPeerCommonPgmProgressionModel(int productId, int progression, int userId){
        this.productID=productId;
        this.progression=progression;
        this.userID=userId;
    }

    int productID;
    int progression;
    int userID;
}
