/*
 * Carries an operation outcome: a success flag plus either a user id or an error message, with the
 * other field left null.
 */
package edu.garvenex.tfg.yourlovelypet.utils;

public class Result {

    private boolean success;
    private String userId;
    private String error;

    public Result(boolean success, String userId) {
        this.success = success;
        this.userId = userId;
        this.error = null;
    }

    /**
     * The third argument only tells this overload apart from the (boolean, String) one, and its
     * value is not stored.
     */
    public Result(boolean success, String error, boolean isError) {
        this.success = success;
        this.userId = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getError() {
        return error;
    }

}
