/*
 * Stand-in for com.paynimo.android.payment.model.Checkout of the Paynimo (TechProcess) payment SDK,
 * which no registry serves. It holds the request that CheckoutActivity fills and the response that
 * the stand-in PaymentModesActivity writes back; the whole object travels in Intents, so every part
 * is Serializable.
 */
package com.paynimo.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Checkout implements Serializable {

    private final MerchantRequestPayload merchantRequestPayload = new MerchantRequestPayload();
    private MerchantResponsePayload merchantResponsePayload;

    public void setMerchantIdentifier(String merchantIdentifier) {
        merchantRequestPayload.merchantIdentifier = merchantIdentifier;
    }

    public void setTransactionIdentifier(String identifier) {
        merchantRequestPayload.transaction.identifier = identifier;
    }

    public void setTransactionReference(String reference) {
        merchantRequestPayload.transaction.reference = reference;
    }

    public void setTransactionType(String type) {
        merchantRequestPayload.transaction.type = type;
    }

    public void setTransactionSubType(String subType) {
        merchantRequestPayload.transaction.subType = subType;
    }

    public void setTransactionCurrency(String currency) {
        merchantRequestPayload.transaction.currency = currency;
    }

    public void setTransactionDateTime(String dateTime) {
        merchantRequestPayload.transaction.dateTime = dateTime;
    }

    public void setTransactionAmount(String amount) {
        merchantRequestPayload.transaction.amount = amount;
    }

    public void setConsumerIdentifier(String identifier) {
        merchantRequestPayload.consumerIdentifier = identifier;
    }

    public void setConsumerEmailID(String emailID) {
        merchantRequestPayload.consumerEmailID = emailID;
    }

    public void setConsumerMobileNumber(String mobileNumber) {
        merchantRequestPayload.consumerMobileNumber = mobileNumber;
    }

    public void setConsumerAccountNo(String accountNo) {
        merchantRequestPayload.consumerAccountNo = accountNo;
    }

    public void setCartDescription(String description) {
        merchantRequestPayload.cartDescription = description;
    }

    public void addCartItem(String identifier, String amount, String surcharge, String discount,
                            String description, String provider, String commission, String imageUrl) {
        merchantRequestPayload.cartItems.add(new String[]{identifier, amount, surcharge, discount,
                description, provider, commission, imageUrl});
    }

    public MerchantRequestPayload getMerchantRequestPayload() {
        return merchantRequestPayload;
    }

    public MerchantResponsePayload getMerchantResponsePayload() {
        return merchantResponsePayload;
    }

    public void setMerchantResponsePayload(MerchantResponsePayload merchantResponsePayload) {
        this.merchantResponsePayload = merchantResponsePayload;
    }

    public static class MerchantRequestPayload implements Serializable {
        private String merchantIdentifier;
        private final Transaction transaction = new Transaction();
        private String consumerIdentifier, consumerEmailID, consumerMobileNumber, consumerAccountNo;
        private String cartDescription;
        private final ArrayList<String[]> cartItems = new ArrayList<>();

        public Transaction getTransaction() {
            return transaction;
        }
    }

    public static class Transaction implements Serializable {
        private String identifier, reference, type, subType, currency, dateTime, amount;

        public String getIdentifier() {
            return identifier;
        }

        public String getType() {
            return type;
        }

        public String getSubType() {
            return subType;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class MerchantResponsePayload implements Serializable {
        private final String merchantTransactionIdentifier;
        private final PaymentMethod paymentMethod;

        public MerchantResponsePayload(String merchantTransactionIdentifier, PaymentMethod paymentMethod) {
            this.merchantTransactionIdentifier = merchantTransactionIdentifier;
            this.paymentMethod = paymentMethod;
        }

        public String getMerchantTransactionIdentifier() {
            return merchantTransactionIdentifier;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }
    }

    public static class PaymentMethod implements Serializable {
        private final String bankSelectionCode;
        private String instrumentAliasName;
        private final PaymentTransaction paymentTransaction;

        public PaymentMethod(String bankSelectionCode, PaymentTransaction paymentTransaction) {
            this.bankSelectionCode = bankSelectionCode;
            this.paymentTransaction = paymentTransaction;
        }

        public String getBankSelectionCode() {
            return bankSelectionCode;
        }

        public String getInstrumentAliasName() {
            return instrumentAliasName;
        }

        public PaymentTransaction getPaymentTransaction() {
            return paymentTransaction;
        }
    }

    public static class PaymentTransaction implements Serializable {
        private final String statusCode, statusMessage, amount, dateTime, identifier, bankReferenceIdentifier;
        private String errorMessage, refundIdentifier, balanceAmount;
        private final Instruction instruction = new Instruction();

        public PaymentTransaction(String statusCode, String statusMessage, String amount, String dateTime,
                                  String identifier, String bankReferenceIdentifier) {
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
            this.amount = amount;
            this.dateTime = dateTime;
            this.identifier = identifier;
            this.bankReferenceIdentifier = bankReferenceIdentifier;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getAmount() {
            return amount;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getBankReferenceIdentifier() {
            return bankReferenceIdentifier;
        }

        public String getRefundIdentifier() {
            return refundIdentifier;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }

        public Instruction getInstruction() {
            return instruction;
        }
    }

    /**
     * Standing instruction (mandate) of the payment; none is set up here, so its status is "".
     */
    public static class Instruction implements Serializable {
        private String statusCode = "", id, errorcode;

        public String getStatusCode() {
            return statusCode;
        }

        public String getId() {
            return id;
        }

        public String getErrorcode() {
            return errorcode;
        }
    }
}
