package com.talbeza.netad;

import java.util.Hashtable;

/**
 * This class is possible to configure characteristics and behavior of SDK.
 * 
 */
public class Config extends Hashtable
{
   private static Config mInstance = null;
   
   /**
    * Constructor
    */
   private Config(){};
   
   /**
    * Get Config instance
    * 
    * @return instance
    */
   public static Config getInstance()
   {
      if (mInstance != null)
      {
         return mInstance;
      }
      
      mInstance = new Config();
      return mInstance;
   }
   
   /**
    * Get Values from Config
    * 
    * @param key  which you want to get
    * @param defaultValue  if there is no matching value, return this value.
    * @return value (success)  or  defaultValue (failure)
    */
   public Object getValue(String key, Object defaultValue)
   {
      Object obj = null;
      try
      {
         obj = this.get(key);
      }
      catch (NullPointerException e)
      {
         obj = null;
      }
      
      if (obj != null)
      {
         return obj;
      }
      
      return defaultValue;
   }
   
   /**
    * Put values to Config
    * 
    * @param key  to get back the value
    * @param value  be put
    * @return result
    *                true: success. Added value as an Object.
    *                false: failure.
    */
   public boolean putValue(String key, Object value)
   {
      boolean ret;
      
      if (key == null || value == null)
      {
         ret = false;
      }
      else
      {
         put(key, value);
         ret = true;
      }
      
      return ret;
   }
}
