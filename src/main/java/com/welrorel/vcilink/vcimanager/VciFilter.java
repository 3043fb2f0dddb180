/*
 * Predicate that decides whether a VciInfo found over a given link type is accepted.
 */
package com.welrorel.vcilink.vcimanager;

public interface VciFilter {
    boolean accept(VciInfo info, int linkType);
}
