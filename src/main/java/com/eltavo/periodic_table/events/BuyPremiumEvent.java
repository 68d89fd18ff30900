/*
 * Carries no data; its type alone signals a premium purchase request.
 */
package com.eltavo.periodic_table.events;

public class BuyPremiumEvent
{
    public BuyPremiumEvent()
    {

    }
}
