/*
 * Empty marker interface, passed as the component argument to the binding mapper.
 */
package com.prirovia.loans;

public interface LoanBindingComponent {}
