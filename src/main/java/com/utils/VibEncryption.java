package com.utils;

/**
 * The encoding CheckoutActivity keeps a field of; it is Encryption's under a second name.
 */
public class VibEncryption extends Encryption {
}
