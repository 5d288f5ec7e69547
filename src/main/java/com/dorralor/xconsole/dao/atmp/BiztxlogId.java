/*
 * Composite key of a Biztxlog record, made of the String pair trandate and txserialno, with
 * null-safe value equality so that Hibernate and hash-based collections treat keys with equal
 * parts as the same record.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

public class BiztxlogId  implements Serializable {


     private String trandate;
     private String txserialno;


    public BiztxlogId() {
    }

	
    public BiztxlogId(String trandate, String txserialno) {
        this.trandate = trandate;
        this.txserialno = txserialno;
    }
   
    public String getTrandate() {
        return this.trandate;
    }
    
    public void setTrandate(String trandate) {
        this.trandate = trandate;
    }
    public String getTxserialno() {
        return this.txserialno;
    }
    
    public void setTxserialno(String txserialno) {
        this.txserialno = txserialno;
    }


   /**
    * Two nulls in the same part count as equal; a null against a non-null does not.
    */
   public boolean equals(Object other) {
         if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof BiztxlogId) ) return false;
		 BiztxlogId castOther = ( BiztxlogId ) other; 
         
		 return ( (this.getTrandate()==castOther.getTrandate()) || ( this.getTrandate()!=null && castOther.getTrandate()!=null && this.getTrandate().equals(castOther.getTrandate()) ) )
 && ( (this.getTxserialno()==castOther.getTxserialno()) || ( this.getTxserialno()!=null && castOther.getTxserialno()!=null && this.getTxserialno().equals(castOther.getTxserialno()) ) );
   }
   
   /**
    * Seeds 17 and multiplies by 37, counting a null part as 0, so a key with both parts null
    * hashes to 37*(37*17) = 23273. Changing a part while the key sits in a HashSet or HashMap
    * makes it unfindable there.
    */
   public int hashCode() {
         int result = 17;
         
         result = 37 * result + ( getTrandate() == null ? 0 : this.getTrandate().hashCode() );
         result = 37 * result + ( getTxserialno() == null ? 0 : this.getTxserialno().hashCode() );
         return result;
   }   


}
