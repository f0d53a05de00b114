/*
 * Entity that AgeingDetailsDao maps to the AGEING_DETAILS table: a nullable Long id plus one
 * customer's aged balance buckets, on-account amount and outstanding total, all held as strings.
 * The DAO builds instances from cursor rows through the ten-argument constructor and reads them
 * back through the getters when binding inserts and updates.
 */
package com.weldetor.model;

public class AgeingDetails {
    /**
     * Nullable on purpose: a null id is left unbound on insert so SQLite assigns the row id, and
     * the DAO then writes that id back through setId.
     */
    private Long id;
    private String customer_name;
    /**
     * Bucket amounts are plain strings, so nothing here parses them as numbers or checks that they
     * add up to outstanding_balance.
     */
    private String less_than_30;
    private String thirty_plus;
    private String forty_five_plus;
    private String sixty_plus;
    private String ninety_plus;
    private String greater_than_one_year;
    private String on_account;
    private String outstanding_balance;

    public AgeingDetails() {
    }

    /**
     * Key-only constructor; every other field stays null.
     */
    public AgeingDetails(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match the column order AgeingDetailsDao.readEntity reads (0 id through
     * 9 outstanding_balance). on_account comes before outstanding_balance in the parameters even
     * though the assignments below run in the other order.
     */
    public AgeingDetails(Long id, String customer_name, String less_than_30, String thirty_plus, String forty_five_plus, String sixty_plus, String ninety_plus, String greater_than_one_year, String on_account, String outstanding_balance) {
        this.id = id;
        this.customer_name = customer_name;
        this.less_than_30 = less_than_30;
        this.thirty_plus = thirty_plus;
        this.forty_five_plus = forty_five_plus;
        this.sixty_plus = sixty_plus;
        this.ninety_plus = ninety_plus;
        this.greater_than_one_year = greater_than_one_year;
        this.outstanding_balance = outstanding_balance;
        this.on_account = on_account;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getForty_five_plus() {
        return forty_five_plus;
    }

    public String getGreater_than_one_year() {
        return greater_than_one_year;
    }

    public Long getId() {
        return id;
    }

    public String getLess_than_30() {
        return less_than_30;
    }

    public String getNinety_plus() {
        return ninety_plus;
    }

    public String getOn_account() {
        return on_account;
    }

    public String getOutstanding_balance() {
        return outstanding_balance;
    }

    public String getSixty_plus() {
        return sixty_plus;
    }

    public String getThirty_plus() {
        return thirty_plus;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setForty_five_plus(String forty_five_plus) {
        this.forty_five_plus = forty_five_plus;
    }

    public void setGreater_than_one_year(String greater_than_one_year) {
        this.greater_than_one_year = greater_than_one_year;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLess_than_30(String less_than_30) {
        this.less_than_30 = less_than_30;
    }

    public void setNinety_plus(String ninety_plus) {
        this.ninety_plus = ninety_plus;
    }

    public void setOn_account(String on_account) {
        this.on_account = on_account;
    }

    public void setOutstanding_balance(String outstanding_balance) {
        this.outstanding_balance = outstanding_balance;
    }

    public void setSixty_plus(String sixty_plus) {
        this.sixty_plus = sixty_plus;
    }

    public void setThirty_plus(String thirty_plus) {
        this.thirty_plus = thirty_plus;
    }
}
