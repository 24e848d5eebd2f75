/*
 * Member image reply whose data keeps the coupon count and points as strings, with getters that
 * convert them to ints.
 */
package com.ralnoto.base.model;

public class MemberTypeImageBean {

    public String code;
    public String reason;
    public MemberTypeImageData data;
    public String message;


    public class MemberTypeImageData{
        public String imagePath;
        public String couponNumber;
        public String integral;

        /**
         * Returns 0 when couponNumber is null, empty or not an integer; the exception is printed,
         * not thrown. Example: "12" gives 12.
         */
        public int getCouponNumber(){
            int number = 0;
            try{
                number = Integer.parseInt(couponNumber);
            }catch (Exception e){
                e.printStackTrace();
            }
            return number;
        }

        /**
         * Uses the same fallback to 0 as getCouponNumber.
         */
        public int getIntegral(){
            int number = 0;
            try{
                number = Integer.parseInt(integral);
            }catch (Exception e){
                e.printStackTrace();
            }
            return number;
        }
    }
}
