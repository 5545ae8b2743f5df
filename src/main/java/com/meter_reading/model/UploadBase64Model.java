package com.meter_reading.model;

/**
 * The answer type of APIService.getUserData, which nothing calls.
 */
public class UploadBase64Model {
}
