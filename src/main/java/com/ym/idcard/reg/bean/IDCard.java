/*
 * Holds the text fields read from an identity card as plain strings, plus an integer status.
 * toString formats eight of these fields as labelled lines and leaves out otherInfo and status.
 */
package com.ym.idcard.reg.bean;

public class IDCard {

    private String idNumber;//身份证号
    private String name;//姓名
    private String gender;//性别
    private String ethnicity;//民族
    private String birth;//出生日期
    private String address;//户籍住址
    private String issuingAuthority;//签发机关
    private String validity;//有效期限
    private String otherInfo;//其他信息

    //-2-初始值
    private int status = -2;

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    /**
     * There is no getter for status, so outside code can write it but not read it back.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getName() {
        return name;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getValidity() {
        return validity;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    /**
     * otherInfo has no getter and is not printed by toString, so a value set here is kept but
     * never read back in this class.
     */
    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Each label is followed by its value and a newline. A field that was never set prints as
     * "null", because StringBuffer.append writes null references that way.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("姓名：").append(name).append("\n");
        sb.append("身份号码：").append(idNumber).append("\n");
        sb.append("性别：").append(gender).append("\n");
        sb.append("民族：").append(ethnicity).append("\n");
        sb.append("出生：").append(birth).append("\n");
        sb.append("住址：").append(address).append("\n");
        sb.append("签发机关：").append(issuingAuthority).append("\n");
        sb.append("有效期限：").append(validity).append("\n");
        return sb.toString();
    }
}
