/*
 * Carries one account's due summary: name and address details, the people responsible, a balance
 * and amounts split by age band. Every value is held as a string with no parsing or arithmetic.
 * Only id, name, address and company go through the four-argument constructor and DueDetailsDao;
 * the other fields are set and read only through their accessors and have no column in the
 * DUE_DETAILS table.
 */
package com.weldetor.model;

public class DueDetails {

    private String name;
    private String field_assistant;
    private String manager;
    /**
     * Amounts and day counts are stored as text exactly as given, so callers must parse them
     * before they compare or add them.
     */
    private String balance;
    private String less_than_30;
    private String thirty_plus;
    private String forty_five_plus;
    private String sixty_plus;
    private String ninety_plus;
    private String one_year_plus;
    private String on_account;
    private String average_days;
    private String status;
    private String address;
    private String company;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Null until DueDetailsDao inserts the row and writes back the SQLite row id; declaring the
     * field after its accessors changes nothing in Java.
     */
    private Long id;

    public DueDetails() {
    }

    public DueDetails(Long id) {
        this.id = id;
    }

    /**
     * DueDetailsDao calls this with its NAME, CREDIT and DEBIT column values as name, address and
     * company; every other field stays null.
     */
    public DueDetails(Long id, String name, String address, String company) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAverage_days() {
        return average_days;
    }

    public void setAverage_days(String average_days) {
        this.average_days = average_days;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getField_assistant() {
        return field_assistant;
    }

    public void setField_assistant(String field_assistant) {
        this.field_assistant = field_assistant;
    }

    public String getForty_five_plus() {
        return forty_five_plus;
    }

    public void setForty_five_plus(String forty_five_plus) {
        this.forty_five_plus = forty_five_plus;
    }

    public String getLess_than_30() {
        return less_than_30;
    }

    public void setLess_than_30(String less_than_30) {
        this.less_than_30 = less_than_30;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNinety_plus() {
        return ninety_plus;
    }

    public void setNinety_plus(String ninety_plus) {
        this.ninety_plus = ninety_plus;
    }

    public String getOn_account() {
        return on_account;
    }

    public void setOn_account(String on_account) {
        this.on_account = on_account;
    }

    public String getOne_year_plus() {
        return one_year_plus;
    }

    public void setOne_year_plus(String one_year_plus) {
        this.one_year_plus = one_year_plus;
    }

    public String getSixty_plus() {
        return sixty_plus;
    }

    public void setSixty_plus(String sixty_plus) {
        this.sixty_plus = sixty_plus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThirty_plus() {
        return thirty_plus;
    }

    public void setThirty_plus(String thirty_plus) {
        this.thirty_plus = thirty_plus;
    }


}
