/*
 * Reversibly scrambles text in three steps: reverse the string, shift every char code up by 5,
 * then swap neighbouring characters in pairs; decryptData undoes the steps in the opposite order.
 * For example, "abc" reverses to "cba", shifts to "hgf" and swaps to "ghf". The working builders
 * and lists are instance fields that all methods share.
 */
package com.utils;

import java.util.ArrayList;

public class Encryption {

    String word = "MERCHANT_ID@MERCHANT_PASSWORD@ACCOUNT_NO@1.0@123456789@TRANSACTION_ID@2018-07-24@20:00:00@1234@@0300";
    StringBuilder encrypt_data = new StringBuilder();
    StringBuilder dycrypt_data = new StringBuilder();
    ArrayList<String> ascivalue = new ArrayList<>();
    ArrayList<String> reverse_string = new ArrayList<>();

    String reversed_word;

    /**
     * Encrypts, then runs the decryption on the result and prints each stage, returning only the
     * encrypted text.
     */
    public String startEncryption(String data) {

        System.out.println("Actual Word " + data);

        System.out.println("Reversed Word " + reverseWord(data));
        reversed_word = reverseWord(data);
        ArrayList<String> encrypt_data_array = encrypt(reversed_word, 1);

        for (String s : encrypt_data_array) {

            encrypt_data.append(convertASCIToWord(Integer.parseInt(s)));
        }

        System.out.println("Encrypted Word " + encrypt_data);

        String swaps = encrypt_data.toString();

        String final_encrypt_data = swap(swaps);

        System.out.println("Swapped Word " + final_encrypt_data);

        System.out.println("---Reversing----");
        System.out.println("Reverse Swapped Word " + final_encrypt_data);
        String decrypt_word = swap(final_encrypt_data);
        System.out.println("Reverse Encrypt Word " + decrypt_word);

        ArrayList<String> decrypt_array = decrypt(decrypt_word, 1);

        for (String s : decrypt_array) {

            dycrypt_data.append(s);
        }

        String dycrypt_word = dycrypt_data.toString();

        System.out.println("Reversed Word " + dycrypt_word);

        String final_dycrypt = reverseWord(dycrypt_word);

        System.out.println("Final Dycrypted Data " + final_dycrypt);
        return final_encrypt_data;
    }

    public String reverseWord(String in_data) {

        return new StringBuilder(in_data).reverse().toString();
    }

    public static void main(String abc[]) {

        new Encryption();
    }

    public ArrayList<String> encrypt(String reversed_word, int r) {

        ascivalue.clear();

        for (int i = 0; i < reversed_word.length(); i++) {

            int num = getAsciValue(reversed_word, i);
            // The +5 shift wraps modulo 65536 when cast back to char, and decrypt's -5 wraps the
            // same way, so values near the top of the char range still round-trip.
            num = num + 5;
            ascivalue.add(num + "");
        }

        // Returns the shared ascivalue list itself, which the next call to encrypt clears.
        return ascivalue;
    }

    public ArrayList<String> decrypt(String swaps, int r) {

        reverse_string.clear();

        for (int i = 0; i < swaps.length(); i++) {

            reverse_string.add(convertASCIToWord(getAsciValue(swaps, i) - 5));
        }

        return reverse_string;
    }

    public String swap(String input) {

        StringBuilder swappedString = new StringBuilder();

        // The lookbehind splits before every character except the first, giving one string per
        // char; an empty input yields a single empty element and comes back empty.
        String[] swapStringArray = input.split("(?<!^)");

        // With an odd count the last character stays put, so "abcde" becomes "badce". Applying
        // swap twice restores the input, which is why decryptData starts with it.
        int mod = swapStringArray.length % 2;


        if (mod == 0) {

            for (int i = 0; i < swapStringArray.length; i += 2) {

                String temp = swapStringArray[i];
                swapStringArray[i] = swapStringArray[i + 1];
                swapStringArray[i + 1] = temp;
            }


        } else {

            for (int i = 0; i < swapStringArray.length - 1; i += 2) {

                String temp = swapStringArray[i];
                swapStringArray[i] = swapStringArray[i + 1];
                swapStringArray[i + 1] = temp;
            }
        }

        for (int i = 0; i < swapStringArray.length; i++) {

            swappedString.append(swapStringArray[i]);
        }


        return swappedString.toString();
    }

    public int getAsciValue(String data, int index) {

        return (int) data.charAt(index);
    }

    public String convertASCIToWord(int value) {

        return Character.toString((char) value);
    }

    public String encryptData(String data){

        reversed_word = reverseWord(data);

        ArrayList<String> encrypt_data_array = encrypt(reversed_word, 1);


        for (String encrypt_array_data : encrypt_data_array) {

            encrypt_data.append(convertASCIToWord(Integer.parseInt(encrypt_array_data)));
        }

        String final_encrypt_data = swap(encrypt_data.toString());

        return final_encrypt_data;
    }

    public String decryptData(String data){

        String unsSwapped = swap(data);

        ArrayList<String> decrypt_array = decrypt(unsSwapped, 1);

        for (String decrypt_array_data : decrypt_array) {

            dycrypt_data.append(decrypt_array_data);
        }

        String final_dycrypt_data = reverseWord(dycrypt_data.toString());

        return final_dycrypt_data;
    }
}
