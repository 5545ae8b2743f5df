package com.meter_reading.model;

/**
 * The answer to APIService.upload: a flag and a message, as MonthlyBillResponseModel has them.
 */
public class UploadMultiModel extends MonthlyBillResponseModel {
}
