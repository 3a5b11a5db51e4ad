package com.welrenex.molpaylib;

/**
 * Has no fields or methods, so it carries no state or behavior.
 */
class CashReceiptActivity$1
{
}
