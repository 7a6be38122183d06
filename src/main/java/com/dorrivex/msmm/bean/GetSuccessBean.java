/*
 * Holds a success flag and a message as a Serializable result.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class GetSuccessBean implements Serializable {
   public boolean  successful;
   public String message;
}
