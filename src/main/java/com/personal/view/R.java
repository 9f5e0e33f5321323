package com.personal.view;

public final class R {
}
