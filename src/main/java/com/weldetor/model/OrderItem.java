/*
 * Holds one order line: product data, a unit count, a reason and despatch details, plus the id of
 * the order it belongs to. All of these are kept as strings except the ids and units. OrderItemDao
 * reads and writes them through the getters and setters, keys rows by localId, and finds an
 * order's lines by orderDetailsId, which setOrderDetails fills in from an OrderDetails.
 */
package com.weldetor.model;

/**
 * Order line: a product from /webservice/fetchProducts and a row of the ORDER_ITEM table. id is the product id copied
 * from the product, so the table key is the separate localId; it and the link to the order are transient, so Gson
 * leaves them out.
 */
public class OrderItem {

    /**
     * Row key of ORDER_ITEM. It is null until insert, when OrderItemDao.updateKeyAfterInsert sets
     * it, so two lines for the same product get separate rows.
     */
    private transient Long localId;
    /**
     * Product id, stored in the non-key ID column, so the same product can appear in any number of
     * rows.
     */
    private Long id;
    private String pid;
    private String name;
    private String price;
    private String tax;
    /**
     * Integer, so a missing count stays null; it is stored in an INTEGER column through bindLong
     * and read back with getInt.
     */
    private Integer units;
    private String reason;
    private String distributor_name;
    private String despatched_through;
    private String ac_lr_no;
    private String despatch_date;
    private String lot_number;
    /**
     * Foreign key to ORDER_DETAILS._id; OrderItemDao._queryOrderDetails_OrderItemList selects
     * lines by it, and it is saved only when the line is inserted or updated through OrderItemDao.
     */
    private transient Long orderDetailsId;

    /**
     * Set only by setOrderDetails; it has no column, and OrderItemDao's readEntity never fills it.
     */
    private transient OrderDetails orderDetails;

    public OrderItem() {
    }

    public OrderItem(Long localId, Long id, String pid, String name, String price, String tax, Integer units, String reason, String distributor_name, String despatched_through, String ac_lr_no, String despatch_date, String lot_number, Long orderDetailsId) {
        this.localId = localId;
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.price = price;
        this.tax = tax;
        this.units = units;
        this.reason = reason;
        this.distributor_name = distributor_name;
        this.despatched_through = despatched_through;
        this.ac_lr_no = ac_lr_no;
        this.despatch_date = despatch_date;
        this.lot_number = lot_number;
        this.orderDetailsId = orderDetailsId;
    }

    /**
     * Links this line to its order; the order's id becomes the foreign key.
     */
    public void setOrderDetails(OrderDetails orderDetails) {
        // The lock makes orderDetails and orderDetailsId change together when several threads call
        // this.
        synchronized (this) {
            this.orderDetails = orderDetails;
            // The order must be inserted first. An order whose id is still null, or a null order,
            // leaves orderDetailsId null, and a line with a null key matches no order's id in the
            // list query.
            orderDetailsId = orderDetails == null ? null : orderDetails.getId();
        }
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public Integer getUnits() {
        return units;
    }

    public void setUnits(Integer units) {
        this.units = units;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDistributor_name() {
        return distributor_name;
    }

    public void setDistributor_name(String distributor_name) {
        this.distributor_name = distributor_name;
    }

    public String getDespatched_through() {
        return despatched_through;
    }

    public void setDespatched_through(String despatched_through) {
        this.despatched_through = despatched_through;
    }

    public String getAc_lr_no() {
        return ac_lr_no;
    }

    public void setAc_lr_no(String ac_lr_no) {
        this.ac_lr_no = ac_lr_no;
    }

    public String getDespatch_date() {
        return despatch_date;
    }

    public void setDespatch_date(String despatch_date) {
        this.despatch_date = despatch_date;
    }

    public String getLot_number() {
        return lot_number;
    }

    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }

    public Long getOrderDetailsId() {
        return orderDetailsId;
    }

    public void setOrderDetailsId(Long orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }
}
