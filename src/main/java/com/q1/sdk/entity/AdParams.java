package com.q1.sdk.entity;

/**
 * The values of one game event for the ad managers. Each caller fills in only the field its event
 * needs; the rest keep their defaults.
 */
public class AdParams {
    public boolean loginResult;
    public boolean registerResult;
    /** The amount paid, in yuan. */
    public double payNum;
    public int level;
    public String roleName;
}
