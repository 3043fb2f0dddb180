/*
 * Declares a subtype of CarGroup that adds no fields or methods, so it inherits all of CarGroup's
 * state and behaviour unchanged.
 */
package com.jaltanex.diaginfoloader.commer.data;

public class CustomGroup extends CarGroup {
}
