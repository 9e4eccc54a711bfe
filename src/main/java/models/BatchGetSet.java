/*
 * Holds one batch string, which stays empty unless the constructor argument or the setter supplies
 * it.
 */
package models;

public class BatchGetSet {
    String userBatch = "";

    public String getUserBatch() {
        return userBatch;
    }

    public void setUserBatch(String userBatch) {
        this.userBatch = userBatch;
    }

    public BatchGetSet(){

    }

    public BatchGetSet(String userBatch) {
        this.userBatch = userBatch;
    }

}
