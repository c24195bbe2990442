package com.bralerix.menu.model;

/** An entry of the keyboard's menus. */
public interface Item {
}
