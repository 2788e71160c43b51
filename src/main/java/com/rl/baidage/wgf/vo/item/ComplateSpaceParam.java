/*
 * Carries one space's listing data in mutable fields: identity and owner strings, address and size
 * text, capacity and counts as ints, display names and the owner's name and mobile. Every accessor
 * reads or assigns its field directly, with no validation, conversion or copying, so whatever a
 * caller sets is what the next getter returns.
 */
package com.rl.baidage.wgf.vo.item;

public class ComplateSpaceParam {
    /**
     * The id is a String here but an int in MySpaceVo, so moving an id between the two types needs
     * a conversion.
     */
    private String id;
    private String member_id;
    private String area_name;
    private String address;
    /**
     * area_size is free text, not a number, so no unit or range is enforced here.
     */
    private String area_size;
    /**
     * Int fields default to 0 when never set, so an unset count cannot be told apart from an
     * explicit zero.
     */
    private int people_num;
    /**
     * addtime is kept as a String; this class does no date parsing or format check.
     */
    private String addtime;
    private int status;
    /**
     * space_type holds a numeric code and space_type_name holds display text; the two are set
     * independently, so nothing here keeps them in step.
     */
    private int space_type;
    private String bus_lines;
    private String facilities;
    private int meeting_count;
    private String pic;
    private String space_type_name;
    private String purposes_name;
    private String member_name;
    private String member_mobile;

    /**
     * The have_* fields are ints rather than booleans, so any integer can be stored, and an unset
     * one reads as 0.
     */
    private int have_wifi;
    private int have_sound;
    private int have_projection;
    /**
     * hotel and hotels are two separate int fields with independent accessors; setting one never
     * changes the other.
     */
    private int hotel;
    private int hotels;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor names follow the snake_case fields, so JavaBeans introspection derives property
     * names such as member_id from them, and renaming a method changes that derived name.
     */
    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_size() {
        return area_size;
    }

    public void setArea_size(String area_size) {
        this.area_size = area_size;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpace_type() {
        return space_type;
    }

    public void setSpace_type(int space_type) {
        this.space_type = space_type;
    }

    public String getBus_lines() {
        return bus_lines;
    }

    public void setBus_lines(String bus_lines) {
        this.bus_lines = bus_lines;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public int getMeeting_count() {
        return meeting_count;
    }

    public void setMeeting_count(int meeting_count) {
        this.meeting_count = meeting_count;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSpace_type_name() {
        return space_type_name;
    }

    public void setSpace_type_name(String space_type_name) {
        this.space_type_name = space_type_name;
    }

    public String getPurposes_name() {
        return purposes_name;
    }

    public void setPurposes_name(String purposes_name) {
        this.purposes_name = purposes_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public int getHave_wifi() {
        return have_wifi;
    }

    public void setHave_wifi(int have_wifi) {
        this.have_wifi = have_wifi;
    }

    public int getHave_sound() {
        return have_sound;
    }

    public void setHave_sound(int have_sound) {
        this.have_sound = have_sound;
    }

    public int getHave_projection() {
        return have_projection;
    }

    public void setHave_projection(int have_projection) {
        this.have_projection = have_projection;
    }

    public int getHotel() {
        return hotel;
    }

    public void setHotel(int hotel) {
        this.hotel = hotel;
    }

    public int getHotels() {
        return hotels;
    }

    public void setHotels(int hotels) {
        this.hotels = hotels;
    }
}
