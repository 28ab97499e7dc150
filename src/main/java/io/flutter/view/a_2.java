package io.flutter.view;

public class a_2 {
    public l_2 a;

    public a_2(l_2 bridge) {
        this.a = bridge;
    }
}
