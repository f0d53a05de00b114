/*
 * Mutable holder for one meeting record with twenty-one nullable fields, each with a getter and
 * setter. StoreMomDao builds it from a row through the full constructor and reads it back through
 * the getters when binding. The same fields form the JSON body, so their names are the keys Gson
 * writes, while localId stays on the device.
 */
package com.weldetor.model;

/**
 * Store or owner MOM, sent as JSON and kept in the STORE_MOM table when sending fails. id is the owner id of an
 * owner MOM, so the table key is the separate localId, which Gson leaves out.
 */
public class StoreMom {

    /**
     * Null until StoreMomDao inserts the object and writes the new row id back; since it is
     * transient, an object parsed from JSON has none.
     */
    private transient Long localId;
    /**
     * Not the table key: it goes to the ID column, where it may be null or repeat across rows.
     */
    private Long id;
    private String date;
    private String time;
    private String place;
    private String meeting_with;
    private String points;
    private String remarks;
    private String next_schedule;
    private String next_schedule_time;
    /**
     * Text, unlike the Long id of Store; this class does no conversion between the two.
     */
    private String store_id;
    private String repname;
    /**
     * Latitude and longitude are kept as text and stored in TEXT columns.
     */
    private String latitude;
    private String longitude;
    /**
     * The three picture fields are plain strings; this class gives them no format.
     */
    private String picture1;
    private String picture2;
    private String picture3;
    private String owner_name;
    /**
     * Named from, a reserved SQL word, so its column name must stay quoted in the table
     * definition.
     */
    private String from;
    private String construct_stage;
    private String status;

    public StoreMom() {
    }

    /**
     * Argument order follows columns 0 to 20 as read by StoreMomDao.readEntity; nineteen of the
     * twenty-one are Strings, so a swapped pair would still compile.
     */
    public StoreMom(Long localId, Long id, String date, String time, String place, String meeting_with, String points, String remarks, String next_schedule, String next_schedule_time, String store_id, String repname, String latitude, String longitude, String picture1, String picture2, String picture3, String owner_name, String from, String construct_stage, String status) {
        this.localId = localId;
        this.id = id;
        this.date = date;
        this.time = time;
        this.place = place;
        this.meeting_with = meeting_with;
        this.points = points;
        this.remarks = remarks;
        this.next_schedule = next_schedule;
        this.next_schedule_time = next_schedule_time;
        this.store_id = store_id;
        this.repname = repname;
        this.latitude = latitude;
        this.longitude = longitude;
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.picture3 = picture3;
        this.owner_name = owner_name;
        this.from = from;
        this.construct_stage = construct_stage;
        this.status = status;
    }

    public Long getLocalId() {
        return localId;
    }

    /**
     * Setting a localId before insert makes the row use that id; an id already in the table makes
     * a plain insert fail.
     */
    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing id does not change which row the object maps to, since the key is localId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getMeeting_with() {
        return meeting_with;
    }

    public void setMeeting_with(String meeting_with) {
        this.meeting_with = meeting_with;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getNext_schedule() {
        return next_schedule;
    }

    public void setNext_schedule(String next_schedule) {
        this.next_schedule = next_schedule;
    }

    public String getNext_schedule_time() {
        return next_schedule_time;
    }

    public void setNext_schedule_time(String next_schedule_time) {
        this.next_schedule_time = next_schedule_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getRepname() {
        return repname;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getConstruct_stage() {
        return construct_stage;
    }

    public void setConstruct_stage(String construct_stage) {
        this.construct_stage = construct_stage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
