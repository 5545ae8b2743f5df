package com.login.model;

/**
 * Reply of NewUser/login. No screen calls login, so nothing is read from it.
 */
public class LoginModel {
}
