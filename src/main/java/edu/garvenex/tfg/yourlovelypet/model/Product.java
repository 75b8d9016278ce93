/*
 * Plain data holder for one product tied to a pet through petId, with name, units, daily amount,
 * starting quantity and starting date. The full constructor fills everything except id, which
 * stays null until setId; the empty constructor leaves all fields null.
 */
package edu.garvenex.tfg.yourlovelypet.model;

/** A pet product, stored at users/{userId}/products/{id}; numbers are kept as text. */
public class Product {
    private String id;
    private String petId;
    private String name;
    private String units;
    /**
     * daily and initQuantity are text, so any calculation with them first needs parsing to a
     * number, and a non-numeric value would fail only at that point.
     */
    private String daily;
    private String initQuantity;
    private String initDate;

    public Product() {
    }

    public Product(String petId, String name, String units, String daily, String initQuantity, String initDate) {
        this.petId = petId;
        this.name = name;
        this.units = units;
        this.daily = daily;
        this.initQuantity = initQuantity;
        this.initDate = initDate;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPetId() { return petId; }
    public void setPetId(String petId) { this.petId = petId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUnits() { return units; }
    public void setUnits(String units) { this.units = units; }
    public String getDaily() { return daily; }
    public void setDaily(String daily) { this.daily = daily; }
    public String getInitQuantity() { return initQuantity; }
    public void setInitQuantity(String initQuantity) { this.initQuantity = initQuantity; }
    public String getInitDate() { return initDate; }
    public void setInitDate(String initDate) { this.initDate = initDate; }
}
