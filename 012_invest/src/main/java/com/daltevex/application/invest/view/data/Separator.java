/*
 * An empty class with only a no-argument constructor and no state.
 */
package com.daltevex.application.invest.view.data;

public class Separator {

    public Separator() {
    }

}
