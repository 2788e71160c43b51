/*
 * Holds one space as listed for its owner: a numeric id, the owner id, address, amenity and
 * capacity ints, floor and pillar data, purposes, counts and display names. Fields are read and
 * assigned directly, with no validation or copying, so unset ints read as 0 and unset Strings read
 * as null.
 */
package com.rl.baidage.wgf.vo.item;

public class MySpaceVo {
    /**
     * id is an int here but a String in ComplateSpaceParam, so copying between the two needs a
     * conversion, and an id that was never set reads as 0.
     */
    private int id;
    private String member_id;
    private String area_name;
    private String address;
    /**
     * The amenity flags are plain ints; nothing here limits them to 0 or 1.
     */
    private int have_wifi;
    private int have_sound;
    private int have_projection;
    private int people_num;
    /**
     * parking_space is stored without a range check, so a negative value is kept exactly as given.
     */
    private int parking_space;
    private int hotel;
    private int hotels;
    /**
     * addtime stays a String; no date parsing or format check happens in this class.
     */
    private String addtime;
    private int status;

    /**
     * have_pillar, storey and purposes appear in this class but have no counterpart fields in
     * ComplateSpaceParam.
     */
    private int have_pillar;
    private int storey;
    /**
     * purposes holds the raw value while purposes_name holds display text; each is set separately
     * and nothing ties them together.
     */
    private String purposes;

    /**
     * meeting_count is a stored value set by callers; nothing in this class computes it.
     */
    private int meeting_count;
    private String pic;
    private String space_type_name;
    private String purposes_name;
    private String member_name;
    private String member_mobile;

    public int getId() {
        return id;
    }

    /**
     * Setters assign without checks, so the object always reflects the last value passed in.
     */
    public void setId(int id) {
        this.id = id;
    }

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

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public int getParking_space() {
        return parking_space;
    }

    public void setParking_space(int parking_space) {
        this.parking_space = parking_space;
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

    public int getHave_pillar() {
        return have_pillar;
    }

    public void setHave_pillar(int have_pillar) {
        this.have_pillar = have_pillar;
    }

    public int getStorey() {
        return storey;
    }

    public void setStorey(int storey) {
        this.storey = storey;
    }

    public String getPurposes() {
        return purposes;
    }

    public void setPurposes(String purposes) {
        this.purposes = purposes;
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
}
