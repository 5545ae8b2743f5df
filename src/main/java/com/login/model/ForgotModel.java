package com.login.model;

/**
 * Reply of NewUser/forgotpass. No screen calls forgot, so nothing is read from it.
 */
public class ForgotModel {
}
