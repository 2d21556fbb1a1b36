/*
 * Mutable holder for four strings, each null until its setter runs; in this class only the first
 * and second also have getters.
 */
package telbemex.telbemex.mobi.model;

public class FourTextFields {

    private String first;

    private String second;

    private String third;

    private String fourth;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
}
