package com.jaltanex.adiagservice.data;

/**
 * Base of EcuContext, the per-owner data of a diagnosis dialog; it adds no state of its own.
 */
public class CustomDataDialog {
}
