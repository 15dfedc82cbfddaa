/*
 * Stores one shop address as a Realm record keyed by id, as the backend lists it. Places are kept
 * twice, as ids and as display names, and nothing here keeps the two in step. The position is a
 * linked Location record, and the dates are java.util.Date values.
 */
package model;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A contact address of the shop as the backend lists it: its title, address, district, city and
 * country, phone, fax and email, and its place on the map.
 */
public class Contact extends RealmObject {

    /**
     * Realm allows only one Contact per id.
     */
    @PrimaryKey
    private String id;
    private String address;
    /**
     * Spelled districtID, unlike cityId and countryId, and its accessors follow that spelling.
     */
    private String districtID;
    private String email;
    private String fax;
    private String phone;
    private String title;
    private String applicationId;
    private String cityId;
    private String countryId;
    /**
     * Stored as a Date, unlike the text createDate of ApplicationMessage.
     */
    private Date createDate;
    /**
     * A link to a Location record, null until it is set.
     */
    private Location location;
    private Date updateDate;
    /**
     * Boxed, so null is a third value apart from true and false.
     */
    private Boolean active;
    /**
     * Names shown to users, kept beside the ids above; changing an id does not update its name.
     */
    private String districtName;
    private String cityName;
    private String countryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
