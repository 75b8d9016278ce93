/*
 * Plain data holder for one pet: name, animal, breed, weight, birthdate and a profile image
 * reference, all kept as strings with getters and setters. The full constructor sets imageProfile
 * to "default", while the empty one leaves every field null. Neither constructor sets id, so it
 * stays null until setId is called.
 */
package edu.garvenex.tfg.yourlovelypet.model;

/** A pet, stored at users/{userId}/pets/{id}; imageProfile "default" means no photo chosen. */
public class Pet {
    private String id;
    private String petName;
    private String petAnimal;
    private String petBreed;
    /**
     * Weight and birthdate are text, so any arithmetic or date handling first needs the caller to
     * parse them.
     */
    private String petWeight;
    private String petBirthdate;
    private String imageProfile;

    public Pet() {
    }

    public Pet(String petName, String petAnimal, String petBreed, String petWeight, String petBirthdate) {
        this.petName = petName;
        this.petAnimal = petAnimal;
        this.petBreed = petBreed;
        this.petWeight = petWeight;
        this.petBirthdate = petBirthdate;
        // Objects built through this constructor never start with a null imageProfile; they carry
        // the "default" marker until setImageProfile replaces it.
        this.imageProfile = "default";
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPetName() { return petName; }
    public void setPetName(String petName) { this.petName = petName; }
    public String getPetAnimal() { return petAnimal; }
    public void setPetAnimal(String petAnimal) { this.petAnimal = petAnimal; }
    public String getPetBreed() { return petBreed; }
    public void setPetBreed(String petBreed) { this.petBreed = petBreed; }
    public String getPetWeight() { return petWeight; }
    public void setPetWeight(String petWeight) { this.petWeight = petWeight; }
    public String getPetBirthdate() { return petBirthdate; }
    public void setPetBirthdate(String petBirthdate) { this.petBirthdate = petBirthdate; }
    public String getImageProfile() { return imageProfile; }
    public void setImageProfile(String imageProfile) { this.imageProfile = imageProfile; }
}
