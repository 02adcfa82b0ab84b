/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.prirovia.loans.core.internal.extensions;

public final class LoanExtensionsHolder {}
