/*
 * Plain data holder for a user profile, with a no-argument constructor and getters and setters so
 * Firestore's toObject and set can map it field by field. The three-argument constructor leaves id
 * unset; FirestoreRepository fills it from the document key after reading.
 */
package edu.garvenex.tfg.yourlovelypet.model;

/** A user profile, stored at users/{id}. */
public class User {
    private String id;
    private String userName;
    private String userEmail;
    private String userLanguage;

    public User() {
    }

    public User(String userName, String userEmail, String userLanguage) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.userLanguage = userLanguage;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public String getUserLanguage() { return userLanguage; }
    public void setUserLanguage(String userLanguage) { this.userLanguage = userLanguage; }
}
