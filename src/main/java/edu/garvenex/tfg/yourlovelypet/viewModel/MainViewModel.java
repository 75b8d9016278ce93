/*
 * Holds the signed-in user's state for the screens and relays their actions to three repository
 * singletons: a document store, file storage and authentication. The user, pets, products and
 * posts are fetched once at construction into LiveData that the UI observes, and only posts can be
 * re-fetched later. Each write action pairs a Boolean success LiveData with a String error
 * LiveData, which callbacks set and the UI clears through the matching reset methods. Multi-step
 * actions such as changing email, password or deleting an image chain the repository calls inside
 * nested callbacks, so each step runs only after the previous one succeeds.
 */
package edu.garvenex.tfg.yourlovelypet.viewModel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;

import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.repository.FirebaseAuthRepository;
import edu.garvenex.tfg.yourlovelypet.repository.FirestorageRepository;
import edu.garvenex.tfg.yourlovelypet.repository.FirestoreRepository;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MainViewModel extends AndroidViewModel {
    /**
     * Shared singleton instances obtained in the constructor, so every MainViewModel talks to the
     * same repositories.
     */
    private FirestoreRepository firestoreRepository;
    private FirebaseAuthRepository authRepository;
    private FirestorageRepository firestorageRepository;
    private static final String TAG = "[MainViewModel]";
    private MutableLiveData<User> user;
    private MutableLiveData<List<Pet>> pets;
    private MutableLiveData<List<Product>> products;
    private MutableLiveData<List<Post>> posts;
    private MutableLiveData<String> userLanguage;
    /**
     * Id of the user this ViewModel serves, fixed at construction and passed to most repository
     * calls as the owner of pets, products and images.
     */
    private String userId;
    /**
     * Each action has a pair: the success LiveData is set to true when the action completes, and
     * the error LiveData receives the failure message; neither holds a value until the first
     * attempt.
     */
    private MutableLiveData<Boolean> addPostSuccess = new MutableLiveData<>();
    private MutableLiveData<String> addPostError = new MutableLiveData<>();
    private MutableLiveData<Boolean> addPetSuccess = new MutableLiveData<>();
    private MutableLiveData<String> addPetError = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateUserLanguageSuccess = new MutableLiveData<>();
    private MutableLiveData<String> updateUserLanguageError = new MutableLiveData<>();
    /**
     * Holds the result of deleteImage, exposed through getDeleteImageSuccess.
     */
    private MutableLiveData<Boolean> deleteImageSucces = new MutableLiveData<>();
    private MutableLiveData<String> deleteImageError = new MutableLiveData<>();
    private MutableLiveData<Boolean> updatePetSuccess = new MutableLiveData<>();
    private MutableLiveData<String> updatePetError = new MutableLiveData<>();
    private MutableLiveData<Boolean> deletePetSuccess = new MutableLiveData<>();
    private MutableLiveData<String> deletePetError = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateUserNameSuccess = new MutableLiveData<>();
    private MutableLiveData<String> updateUserNameError = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateUserEmailSuccess = new MutableLiveData<>();
    private MutableLiveData<String> updateUserEmailError = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateUserPasswordSuccess = new MutableLiveData<>();
    private MutableLiveData<String> updateUserPasswordError = new MutableLiveData<>();
    private MutableLiveData<Boolean> addImageSuccess = new MutableLiveData<>();
    private MutableLiveData<String> addImageError = new MutableLiveData<>();
    private MutableLiveData<Boolean> logoutSuccess = new MutableLiveData<>();
    private MutableLiveData<String> logoutError = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateProfileImageSucces = new MutableLiveData<>();
    private MutableLiveData<String> updateProfileImageError = new MutableLiveData<>();
    private MutableLiveData<Boolean> addProductSuccess = new MutableLiveData<>();
    private MutableLiveData<String> addProductError = new MutableLiveData<>();
    private MutableLiveData<Boolean> deleteProductSuccess = new MutableLiveData<>();
    private MutableLiveData<String> deleteProductError = new MutableLiveData<>();
    /**
     * Takes userId besides the Application, so the default AndroidViewModel factory cannot build
     * it and a custom ViewModelProvider factory has to supply the id.
     */
    public MainViewModel(@NonNull Application application, String userId) {
        super(application);
        this.userId = userId;
        firestoreRepository = FirestoreRepository.getInstance();
        firestorageRepository = FirestorageRepository.getInstance();
        authRepository = FirebaseAuthRepository.getInstance();
        user = new MutableLiveData<>();
        pets = new MutableLiveData<>();
        products = new MutableLiveData<>();
        posts = new MutableLiveData<>();
        userLanguage = new MutableLiveData<>();
        Log.d(TAG,"Current user has this id: "+ this.userId);
        // This replaces the LiveData created just above with the repository's own.
        userLanguage = firestoreRepository.getCurrentUserLanguage(this.userId);
        // The four loads start asynchronous fetches with no ordering between them; their LiveData
        // stay empty until each callback arrives, and a failure only logs, leaving the value null.
        loadUser();
        loadPets();
        loadProducts();
        loadPosts();

    }
    // Success/Error message for add post
    public LiveData<Boolean> getAddPostSuccess() {
        return addPostSuccess;
    }
    public LiveData<String> getAddPostError() {
        return addPostError;
    }
    /**
     * LiveData hands its last value to every new observer, so after a screen reacts to success it
     * should reset the flag to false to avoid reacting again; setValue must run on the main
     * thread.
     */
    public void resetAddPostSuccess() {
        addPostSuccess.setValue(false);
    }

    /**
     * Clearing to null lets observers tell "no pending error" apart from a real message.
     */
    public void resetAddPostError() {
        addPostError.setValue(null);
    }

    // Add pet success/error message
    public LiveData<Boolean> getAddPetSuccess() {
        return addPetSuccess;
    }
    public LiveData<String> getAddPetError() {
        return addPetError;
    }
    public void resetAddPetSuccess() {
        addPetSuccess.setValue(false);
    }
    public void resetAddPetError() {
        addPetError.setValue(null);
    }

    // User language update success/error message
    public LiveData<Boolean> getUpdateUserLanguageSuccess() {
        return updateUserLanguageSuccess;
    }
    public LiveData<String> getUpdateUserLanguageError() {
        return updateUserLanguageError;
    }
    public void resetUpdateUserLanguageSuccess() {
        updateUserLanguageSuccess.setValue(false);
    }
    public void resetUpdateUserLanguageError() {
        updateUserLanguageError.setValue(null);
    }

    // Delete image success/error message
    public LiveData<Boolean> getDeleteImageSuccess() {
        return deleteImageSucces;
    }
    public LiveData<String> getDeleteImageError() {
        return deleteImageError;
    }
    public void resetDeleteImageSuccess() {
        deleteImageSucces.setValue(false);
    }
    public void resetDeleteImageError() {
        deleteImageError.setValue(null);
    }

    // Update pet success/error message
    public LiveData<Boolean> getUpdatePetSuccess() {
        return updatePetSuccess;
    }
    public LiveData<String> getUpdatePetError() {
        return updatePetError;
    }
    public void resetUpdatePetSuccess() {
        updatePetSuccess.setValue(false);
    }
    public void resetUpdatePetError() {
        updatePetError.setValue(null);
    }

    // Delete pet success/error message
    public LiveData<Boolean> getDeletePetSuccess() {
        return deletePetSuccess;
    }
    public LiveData<String> getDeletePetError() {
        return deletePetError;
    }
    public void resetDeletePetSuccess() {
        deletePetSuccess.setValue(false);
    }
    public void resetDeletePetError() {
        deletePetError.setValue(null);
    }

    // Update user info: name
    public LiveData<Boolean> getUpdateUserNameSuccess() {
        return updateUserNameSuccess;
    }
    public LiveData<String> getUpdateUserNameError() {
        return updateUserNameError;
    }
    public void resetUpdateUserNameSuccess() {
        updateUserNameSuccess.setValue(false);
    }
    public void resetUpdateUserNameError() {
        updateUserNameError.setValue(null);
    }

    // Update user info: email
    public LiveData<Boolean> getUpdateUserEmailSuccess() {
        return updateUserEmailSuccess;
    }
    public LiveData<String> getUpdateUserEmailError() {
        return updateUserEmailError;
    }
    public void resetUpdateUserEmailSuccess() {
        updateUserEmailSuccess.setValue(false);
    }
    public void resetUpdateUserEmailError() {
        updateUserEmailError.setValue(null);
    }

    // Update user info: password
    public LiveData<Boolean> getUpdateUserPasswordSuccess() {
        return updateUserPasswordSuccess;
    }
    public LiveData<String> getUpdateUserPasswordError() {
        return updateUserPasswordError;
    }
    public void resetUpdateUserPasswordSuccess() {
        updateUserPasswordSuccess.setValue(false);
    }
    public void resetUpdateUserPasswordError() {
        updateUserPasswordError.setValue(null);
    }

    // Add image to database success/error message
    public LiveData<Boolean> getAddImageSuccess() {
        return addImageSuccess;
    }
    public LiveData<String> getAddImageError() {
        return addImageError;
    }
    public void resetAddImageSuccess() {
        addImageSuccess.setValue(false);
    }
    public void resetAddImageError() {
        addImageError.setValue(null);
    }

    // logout success/error message
    public LiveData<Boolean> getLogoutSuccess() {
        return logoutSuccess;
    }
    public LiveData<String> getLogoutError() {
        return logoutError;
    }
    public void resetLogoutSuccess() {
        logoutSuccess.setValue(false);
    }
    public void resetLogoutError() {
        logoutError.setValue(null);
    }

    // Update profile image success/error message
    public LiveData<Boolean> getUpdateProfileImageSuccess() {
        return updateProfileImageSucces;
    }
    public LiveData<String> getUpdateProfileImageError() {
        return updateProfileImageError;
    }
    public void resetUpdateProfileImageSuccess() {
        updateProfileImageSucces.setValue(false);
    }
    public void resetUpdateProfileImageError() {
        updateProfileImageError.setValue(null);
    }

    // Add product success/error message
    public LiveData<Boolean> getAddProductSuccess() {
        return addProductSuccess;
    }
    public LiveData<String> getAddProductError() {
        return addProductError;
    }
    public void resetAddProductSuccess() {
        addProductSuccess.setValue(false);
    }
    public void resetAddProductError() {
        addProductError.setValue(null);
    }

    // delete product success/error message
    public LiveData<Boolean> getDeleteProductSuccess() {
        return deleteProductSuccess;
    }
    public LiveData<String> getDeleteProductError() {
        return deleteProductError;
    }
    public void resetDeleteProductSuccess() {
        deleteProductSuccess.setValue(false);
    }
    public void resetDeleteProductError() {
        deleteProductError.setValue(null);
    }

    /**
     * Changes the locale of the Resources object passed in, so only strings loaded from it
     * afterwards use the new language; for example lang "es" gives new Locale("es") with no
     * country part.
     */
    public void setLocale(String lang, Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics(); // current display metrics of the resources
        Configuration conf = resources.getConfiguration(); // current configuration of the resources
        // lang is used as a language code as it stands, with no check that the app has resources
        // for it.
        Locale locale = new Locale(lang); // display language
        conf.setLocale(locale);
        resources.updateConfiguration(conf, dm);
    }
    /**
     * Stays null until loadUser's callback succeeds.
     */
    public LiveData<User> getCurrentUser() {
        return user;
    }
    /**
     * Lists are replaced as a whole by the load methods; adding, updating or deleting a pet or
     * product does not reload them here.
     */
    public LiveData<List<Pet>> getPetsFromCurrentUser() {
        return pets;
    }
    public LiveData<List<Product>> getProductsFromCurrentUser() {
        return products;
    }
    public LiveData<List<Post>> getPosts() {
        return posts;
    }
    /**
     * Does nothing, and fires no LiveData, when the new name equals the current one; newUserName
     * must be non-null because equals is called on it.
     */
    public void updateUserName(User user, String newUserName) {
        if (!newUserName.equals(user.getUserName())) {
            // A fresh User carrying the new name with the old email and language is sent to the
            // store, and the id is copied so the store updates the existing record; the User
            // passed in is left unchanged.
            User tempUser = new User(newUserName, user.getUserEmail(), user.getUserLanguage());
            tempUser.setId(user.getId());
            firestoreRepository.updateUser(tempUser, new FirestoreRepository.Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // Telling the UI that everything went ok
                    updateUserNameSuccess.setValue(true);
                }
                @Override
                public void onFailure(String error) {
                    updateUserNameError.setValue(error);
                }
            });
        }
    }
    /**
     * Runs three steps in sequence: re-authenticate with the password, ask authentication to
     * verify and update the email, then save the new email in the user record. Any failing step
     * stops the chain and posts a message prefixed with the step's name to updateUserEmailError.
     */
    public void updateUserEmail(User user, String newEmail, String password) {
        // Reads the auth LiveData's current value synchronously; if no user is signed in, or the
        // email is unchanged, the method returns without setting any LiveData.
        FirebaseUser firebaseUser = authRepository.getCurrentUser().getValue();
        if (firebaseUser != null && !newEmail.equals(user.getUserEmail())) {
        // Re-authenticating user
            authRepository.reAuthenticateUser(firebaseUser, password, new FirebaseAuthRepository.Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    Log.d(TAG, "User re-authenticated successfully");
                    // Update the email of the user
                    authRepository.verifyBeforeUpdateEmail(firebaseUser, newEmail, new FirebaseAuthRepository.Callback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            // Saving updated user email to database
                            User tempUser = new User(user.getUserName(), newEmail, user.getUserLanguage());
                            tempUser.setId(user.getId());
                            firestoreRepository.updateUser(tempUser, new FirestoreRepository.Callback<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    // Telling the UI that everything went ok
                                    Log.d(TAG, "User email updated");
                                    updateUserEmailSuccess.setValue(true);
                                }
                                @Override
                                public void onFailure(String error) {
                                    Log.e(TAG,"Error saving updated user email to database: " + error);
                                    // At this point the auth side has already accepted the new
                                    // email, so this message means the two places can disagree.
                                    updateUserEmailError.setValue("Error saving updated user email to database: " + error);
                                }
                            });
                        }
                        @Override
                        public void onFailure(String error) {
                            Log.e(TAG, "Error verifying new email: " + error);
                            updateUserEmailError.setValue("Error verifying new email: " + error);
                        }
                    });

                }
                @Override
                public void onFailure(String error) {
                    Log.e(TAG, "Error re-authenticating user: " + error);
                    updateUserEmailError.setValue("Error re-authenticating user: " + error);
                }
            });
        }
    }
    /**
     * Only compares the two passwords to each other: if they are equal, or nobody is signed in,
     * nothing runs and no LiveData fires. Otherwise it re-authenticates with currentPassword
     * before the password change, and each failing step reports a prefixed message to
     * updateUserPasswordError.
     */
    public void updateUserPassword(String currentPassword, String newPassword) {
        FirebaseUser firebaseUser = authRepository.getCurrentUser().getValue();
        if (firebaseUser != null && !currentPassword.equals(newPassword)) {
        // Re-authenticating user
            authRepository.reAuthenticateUser(firebaseUser, currentPassword, new FirebaseAuthRepository.Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    Log.d(TAG, "User re-authenticated successfully");
                    // Update the password of the user
                    authRepository.updateUserPassword(firebaseUser, newPassword, new FirebaseAuthRepository.Callback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            Log.d(TAG, "User password updated successfully");
                            updateUserPasswordSuccess.setValue(true);
                        }
                        @Override
                        public void onFailure(String error) {
                            Log.e(TAG,"Error updating user password: " + error);
                            updateUserPasswordError.setValue("Error updating user password: " + error);
                        }
                    });
                }
                @Override
                public void onFailure(String error) {
                    Log.e(TAG, "Error re-authenticating user: " + error);
                    updateUserPasswordError.setValue("Error re-authenticating user: " + error);
                }
            });
        }
    }

    /**
     * Needs the user LiveData already loaded: requireNonNull throws a NullPointerException if
     * loadUser has not delivered a user yet.
     */
    public void updateUserLanguage(String language, Resources resources) {
        Log.d(TAG,"Request to update user language to: " + language);
        User tempUser = new User(Objects.requireNonNull(user.getValue()).getUserName(), user.getValue().getUserEmail(), language);
        // Uses the ViewModel's userId rather than an id taken from the loaded user, so the record
        // written is always the one this ViewModel was built for.
        tempUser.setId(userId);
        firestoreRepository.updateUserLanguage(tempUser, new FirestoreRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Telling the UI that everything went ok
                updateUserLanguageSuccess.setValue(true);
                // The locale is switched only after the store confirms the write, so a failed save
                // leaves the UI language unchanged.
                setLocale(language, resources);
            }
            @Override
            public void onFailure(String error) {
                updateUserLanguageError.setValue(error);
            }
        });
    }

    /**
     * The pet is stored under this ViewModel's userId; the Pet returned on success is ignored and
     * the pets LiveData is not reloaded.
     */
    public void addPet(Pet pet) {
        firestoreRepository.addPet(pet, userId, new FirestoreRepository.Callback<Pet>() {
            @Override
            public void onSuccess(Pet result) {
                addPetSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                addPetError.setValue(error);
            }
        });
    }
    /**
     * Unlike pets and products, posts are added without the userId, so any owner information has
     * to be inside the Post itself; call refreshPosts to see the new post in the posts LiveData.
     */
    public void addPost(Post post) {
        firestoreRepository.addPost(post, new FirestoreRepository.Callback<Post>() {
            @Override
            public void onSuccess(Post result) {
                addPostSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                addPostError.setValue(error);
            }
        });
    }
    /**
     * Stored under userId like pets; the products LiveData is not reloaded afterwards.
     */
    public void addProduct(Product product) {
        firestoreRepository.addProduct(product, userId, new FirestoreRepository.Callback<Product>() {
            @Override
            public void onSuccess(Product result) {
                addProductSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                addProductError.setValue(error);
            }
        });
    }
    /**
     * The updated pet is sent with userId so the store locates it among this user's pets.
     */
    public void updatePet(Pet petToUpdate) {
        firestoreRepository.updatePet(petToUpdate, userId, new FirestoreRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                updatePetSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                updatePetError.setValue(error);
            }
        });
    }
    /**
     * Deletion is addressed by userId and the pet id; the cached pets list still contains the pet
     * until it is loaded again.
     */
    public void deletePet(String idPet) {
        firestoreRepository.deletePet(userId, idPet, new FirestoreRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deletePetSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                deletePetError.setValue(error);
            }
        });
    }
    /**
     * Same pattern as deletePet, but for a product of this user.
     */
    public void deleteProduct(String productId) {
        firestoreRepository.deleteProduct(userId, productId, new FirestoreRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deleteProductSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                deleteProductError.setValue(error);
            }
        });
    }
    /**
     * Linear search over the cached pets list, so it sees only what the last load returned;
     * returns null when the list is not loaded yet or no id matches.
     */
    public Pet getPetById(String idPet) {
        List<Pet> getPets = pets.getValue();
        if (getPets != null) {
            for (Pet pet : getPets) {
                if (pet.getId().equals(idPet)) {
                    return pet;
                }
            }
        }
        return null;
    }
    /**
     * Searches the cached posts list the same way; a post added after the last loadPosts is not
     * found until refreshPosts runs.
     */
    public Post getPostById(String idPost) {
        List<Post> getPosts = posts.getValue();
        if (getPosts != null) {
            for (Post post : getPosts) {
                if (post.getId().equals(idPost)) {
                    return post;
                }
            }
        }
        return null;
    }
    /**
     * Each call asks the repository for a LiveData of the pet's gallery entries; the ViewModel
     * keeps no reference to it.
     */
    public LiveData<List<String>> getGalleryFromUserPet(String idPet) {
        return firestoreRepository.getGalleryFromUserPet(userId, idPet);
    }

    /**
     * Upload first, then record: the file goes to storage under path+filename, and only on success
     * is the filename added to the pet's gallery in the store. The two strings are joined without
     * a separator, so path must end with "/", e.g. "pets/p1/" + "a.jpg" gives "pets/p1/a.jpg".
     */
    public void uploadImage(Uri imageUri, String idPet, String path, String filename) {
        String pathAndFileName = path+filename;
        firestorageRepository.uploadImage(imageUri, pathAndFileName, new FirestorageRepository.Callback<Uri>() {
            @Override
            public void onSuccess(Uri result) {
                Log.d(TAG,"Upload successful. Uri: "+result);
                // Saving new image in user´s gallery database
                addNewImage(userId, idPet, filename);
            }
            @Override
            public void onFailure(String error) {
                Log.e(TAG,"Upload failed: "+error);
                addImageError.setValue(error);
            }
        });
    }
    /**
     * Takes userId as a parameter instead of using the field, so it can record an image for any
     * user id the caller passes.
     */
    public void addNewImage(String userId, String idPet, String filename) {
        firestoreRepository.addNewImage(userId, idPet, filename, new FirestoreRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG,"Image reference: "+filename+" added to gallery of pet: "+idPet+"of user: "+userId);
                // Telling the UI that everything went ok
                addImageSuccess.setValue(true);
            }
            @Override
            public void onFailure(String error) {
                Log.d(TAG,"Error adding image reference: "+filename+" to gallery of pet: "+idPet+"of user: "+userId);
                Log.d(TAG,"Error: "+error);
                addImageError.setValue(error);
            }
        });
    }
    /**
     * Passes straight through to storage; the callback receives the Uri for filename and no
     * LiveData is set.
     */
    public void getUrl(String filename, FirestorageRepository.Callback<Uri> callback) {
        firestorageRepository.getUrl(filename, callback);
    }
    /**
     * Deletes in two steps: the file in storage first, then its gallery entry in the store. Both
     * failures go to the same deleteImageError, so the UI cannot tell which step failed; if the
     * second step fails the file is already gone from storage.
     */
    public void deleteImage(String idPet, String imageUrl) {
        // The filename is recovered from the download URL; it is null if extraction fails and is
        // passed on as it is.
        String filename = extractFilenameFromUrl(imageUrl);
        Log.d(TAG,"Request to delete image with url: "+imageUrl);
        Log.d(TAG,"Request to delete image: "+filename+" from pet: "+idPet+" from user: "+userId);
        // Deleting the image at firestorage first
        firestorageRepository.deleteImage(userId, idPet, filename, new FirestorageRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Then deleting the image at firestore
                firestoreRepository.deleteImage(userId, idPet, filename, new FirestoreRepository.Callback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Telling the UI that everything went ok
                        deleteImageSucces.setValue(true);
                        Log.d(TAG,"Image deleted from firestorage and firestore");
                    }
                    @Override
                    public void onFailure(String error) {
                        deleteImageError.setValue(error);
                        Log.d(TAG,"Image deleted from firestorage but error occurs deleting at firestore: "+error);
                    }
                });
            }
            @Override
            public void onFailure(String error) {
                deleteImageError.setValue(error);
                Log.e(TAG,"Error deleting image at firestorage: "+error);
            }
        });
    }
    /**
     * Returns the part between the last '/' and the first '?', after turning every "%2F" into '/'.
     * For example "a/b%2Fc.jpg?x=1" becomes "a/b/c.jpg?x=1"; the last '/' is at index 3 and '?' at
     * index 9, so the result is "c.jpg". Null, blank or slash-free input returns null.
     */
    private String extractFilenameFromUrl(String url) {
        String filename = null;
        if (url != null && !url.trim().isEmpty()) {
            try {
                // Only "%2F" is decoded; other percent escapes, such as spaces in the name, stay
                // encoded in the returned filename.
                String decodedUrl = url.replace("%2F", "/");
                int lastSlashIndex = decodedUrl.lastIndexOf('/');
                if (lastSlashIndex != -1) {
                    int queryParamIndex = decodedUrl.indexOf('?');
                    filename = decodedUrl.substring(lastSlashIndex + 1, queryParamIndex);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error extracting filename from imageUrl: ", e);
            }
        }
        return filename;
    }
    /**
     * Saves the extracted filename, not the full URL, as the pet's profile image, using the same
     * extraction as deleteImage.
     */
    public void updateProfileImage(String idPet, String imageUrl) {
        String filename = extractFilenameFromUrl(imageUrl);
        Log.d(TAG,"Request to set profile image of pet: "+idPet+" this image: "+filename);
        firestoreRepository.updateProfileImage(userId, idPet, filename, new FirestoreRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Telling the UI that everything went ok
                updateProfileImageSucces.setValue(true);
                Log.d(TAG,"Image profile updated of pet: "+idPet+" to image: "+filename);
            }
            @Override
            public void onFailure(String error) {
                updateProfileImageError.setValue(error);
                Log.e(TAG,"Error updating profile image of pet: "+idPet+" : "+error);
            }
        });
    }
    /**
     * Counts posts in the cached list whose replyToId equals postId, so it reflects the last
     * loadPosts only; with no list loaded the count is 0.
     */
    public int getRepliesNumber(String postId) {
        int number = 0;
        if (posts.getValue() != null && posts != null) {
            for (Post post : posts.getValue()) {
                // Calling equals on postId means posts with a null replyToId simply do not match.
                if (postId.equals(post.getReplyToId())) {
                    number++;
                }
            }
        }
        return number;
    }
    /**
     * Replaces the whole posts list on success; a null result is logged and the previous list
     * kept, and a failure only logs, so observers see no change.
     */
    public void loadPosts() {
        // Load posts from repository and update LiveData
        firestoreRepository.getPosts(new FirestoreRepository.Callback<List<Post>>() {
            @Override
            public void onSuccess(List<Post> result) {
                if (result != null) {
                    posts.setValue(result);
                } else {
                    Log.e(TAG, "Posts result is null");
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Error loading posts: " + error);
            }
        });
    }

    /**
     * A failure only logs, so the user LiveData stays null and later calls that read it, such as
     * updateUserLanguage, fail.
     */
    public void loadUser() {
        // Load current user from repository and update LiveData
        firestoreRepository.getUser(userId, new FirestoreRepository.Callback<User>() {
            @Override
            public void onSuccess(User result) {
                user.setValue(result);
            }
            @Override
            public void onFailure(String error) {
                Log.e(TAG,"Error loading user: "+error);
            }
        });
    }

    /**
     * Unlike loadPosts, the result is set without a null check, so a null from the repository
     * clears the list.
     */
    public void loadPets() {
        // Load pets from current user and update LiveData
        firestoreRepository.getPetsFromUser(userId, new FirestoreRepository.Callback<List<Pet>>() {
            @Override
            public void onSuccess(List<Pet> result) {
                pets.setValue(result);
            }
            @Override
            public void onFailure(String error) {
                Log.e(TAG,"Error loading pets: "+error);
            }
        });
    }
    /**
     * Same as loadPets but for products; the result is set even when null.
     */
    public void loadProducts() {
        // Load products from current user and update LiveData
        firestoreRepository.getProductsFromUser(userId, new FirestoreRepository.Callback<List<Product>>() {
            @Override
            public void onSuccess(List<Product> result) {
                products.setValue(result);
            }
            @Override
            public void onFailure(String error) {
                Log.e(TAG,"Error loading products: "+error);
            }
        });
    }
    /**
     * Re-fetches all posts; the other lists have no refresh method here.
     */
    public void refreshPosts() {
        loadPosts();
    }

    /**
     * On success the store's listeners are cleared before logoutSuccess fires, so observers
     * reacting to logout see them already removed; the stored userId is not touched here.
     */
    public void logout() {
        authRepository.logout(new FirebaseAuthRepository.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                firestoreRepository.clearListeners();
                logoutSuccess.setValue(true);
                Log.d(TAG,"User logout successfully");
            }

            @Override
            public void onFailure(String error) {
                logoutError.setValue(error);
                Log.d(TAG,"Error during user logout: " + error);
            }
        });
    }
    /**
     * Removes only the "userId" key from the private "MyAppPrefs" file; apply writes
     * asynchronously, so the change is visible in memory at once but may not be on disk yet. Call
     * it in addition to logout.
     */
    public void clearUserIdFromPreferences() {
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("userId");
        editor.apply();
    }
}
