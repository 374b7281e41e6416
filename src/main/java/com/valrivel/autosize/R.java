package com.valrivel.autosize;

public final class R {
    private R() {
    }
}
