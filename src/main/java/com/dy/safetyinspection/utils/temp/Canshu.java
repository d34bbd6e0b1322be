/*
 * Holds a name fixed at construction and a number that can be changed later through setNumber.
 */
package com.dy.safetyinspection.utils.temp;

public class Canshu {

    private String name;
    private int number;

    public Canshu(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
