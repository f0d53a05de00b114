package com.weldetor.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Order kept locally until it is sent (row of the ORDER_DETAILS table); type tells new, update and return orders
 * apart, and its lines are reached through getOrderItemList.
 */
public class OrderDetails {

    private Long id;
    private String type;
    private Long store_id;
    private String remarks;
    private Double order_total;

    /**
     * Transient so the session, DAO and lines are left out when the entity is serialized.
     */
    private transient DaoSession daoSession;

    private transient OrderDetailsDao myDao;

    private transient List<OrderItem> orderItemList;

    public OrderDetails() {
    }

    public OrderDetails(Long id) {
        this.id = id;
    }

    public OrderDetails(Long id, String type, Long store_id, String remarks, Double order_total) {
        this.id = id;
        this.type = type;
        this.store_id = store_id;
        this.remarks = remarks;
        this.order_total = order_total;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOrderDetailsDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    public List<OrderItem> getOrderItemList() {
        if (orderItemList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderItemDao targetDao = daoSession.getOrderItemDao();
            List<OrderItem> orderItemListNew = targetDao._queryOrderDetails_OrderItemList(id);
            synchronized (this) {
                if (orderItemList == null) {
                    orderItemList = orderItemListNew;
                }
            }
        }
        return orderItemList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getStore_id() {
        return store_id;
    }

    public void setStore_id(Long store_id) {
        this.store_id = store_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Double getOrder_total() {
        return order_total;
    }

    public void setOrder_total(Double order_total) {
        this.order_total = order_total;
    }
}
