/*
 * Converts gravity wallpaper data into Element and BoxElements. Each GravityElement becomes an
 * Element of its url, density and shape. A GravityImage becomes BoxElements of its background
 * colour, background URL and converted element list, built by the list overload.
 */
package com.bralerix.shader.model;

import com.bralerix.BoxElements;
import com.bralerix.Element;
import com.bralerix.gravitywallpaper.GravityElement;
import com.bralerix.gravitywallpaper.GravityImage;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
public final class GravityUtilKt {
    public static final Element toBoxElement(GravityElement gravityElement) {
        Intrinsics.checkNotNullParameter(gravityElement, "<this>");
        return new Element(gravityElement.getUrl(), gravityElement.getDensity(), gravityElement.getShape());
    }

    public static final BoxElements toBoxElements(GravityImage gravityImage) {
        Intrinsics.checkNotNullParameter(gravityImage, "<this>");
        return new BoxElements(gravityImage.getBgColor(), gravityImage.getBgUrl(), toBoxElements(gravityImage.getElements()));
    }

    public static final List<Element> toBoxElements(List<GravityElement> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Iterable<GravityElement> iterable = list;
        // The new list is sized from the input and keeps its order; an empty input gives a new
        // empty list. A null receiver fails the not-null check before any mapping.
        List<Element> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (GravityElement boxElement : iterable) {
            collection.add(toBoxElement(boxElement));
        }
        return collection;
    }
}
