/*
 * Office record holding id, code, name and parent id as strings.
 */
package com.ralrelio.newconn.dto;

public class Office {

    private String id;
    private String code;
    private String name;
    /**
     * The class offers setters only; none of these private fields has a getter.
     */
    private String parentId;

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
