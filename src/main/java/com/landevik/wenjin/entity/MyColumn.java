/*
 * Pairs an int column id with a name and converts back to ChannelShowBean. For example,
 * MyColumn(12, "News") gives a bean with id "12". The no-argument constructor leaves columnId 0
 * and columnName null, so converting such an object gives id "0".
 */
package com.landevik.wenjin.entity;

/**
 * 已订阅栏目（ownColumn/getOwnColumns 的 data 列表项）。columnId 是栏目 &lt;c id&gt; 的整数值。
 */
public class MyColumn {
    private int columnId;
    private String columnName;

    public MyColumn() {
    }

    public MyColumn(int columnId, String columnName) {
        this.columnId = columnId;
        this.columnName = columnName;
    }

    /**
     * 只带 id 和名称（n），其余字段为 null。
     */
    public ChannelShowBean toChannelShowBean() {
        return new ChannelShowBean(String.valueOf(columnId), columnName, null, null, null, null);
    }

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }
}
