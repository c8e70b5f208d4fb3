/*
 * Mirrors one order response: the order totals, several groups of bought items, the user's tickets
 * and course data, each a nested type with getters only. The groups differ in field types. videos
 * and q_num are strings in ChaptersBean but ints in PackagesBean, CourseDataBean and VideosBean,
 * and price is an int only in VideosBean. OrderCommonBean is the only type with setters, so rows
 * of any group can be put into its one shape, with strings for videos and q_num, for the confirm
 * list.
 */
package com.valrira.mmce.bean;

import java.util.List;

/**
 * An order to confirm: its totals (order), the rows bought (chapters, packages or videos; a
 * syn_course order sends course_data instead) and the user's tickets.
 */
public class OrderInfoBean {
    /**
     * Totals for the whole order, as opposed to the per-row data of the groups below.
     */
    private OrderBean order;
    private List<ChaptersBean> chapters;
    private List<PackagesBean> packages;
    private List<VideosBean> videos;
    /**
     * Each ticket carries ut_id and val like a MyCouponBean coupon, plus an int type.
     */
    private List<TicketsBean> tickets;
    private CourseDataBean course_data;

    public OrderBean getOrder() {
        return order;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public CourseDataBean getCourse_data() {
        return course_data;
    }

    public static class OrderBean {
        private String id;
        /**
         * coins and amount are strings, so any arithmetic on them needs parsing first.
         */
        private String coins;
        private String amount;

        public String getId() {
            return id;
        }

        public String getCoins() {
            return coins;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class ChaptersBean {
        private String sid;
        private String mid;
        private String img;
        private String name;
        private int is_package;
        private String validity;
        private String price;
        private String yprice;
        /**
         * Strings here, unlike the int fields of the same names in PackagesBean, so they go into
         * OrderCommonBean's string videos and q_num without conversion.
         */
        private String videos;
        private String q_num;

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getVideos() {
            return videos;
        }

        public String getQ_num() {
            return q_num;
        }
    }

    public static class PackagesBean {
        private String img;
        private String name;
        private int is_package;
        private String validity;
        private String price;
        private String yprice;
        /**
         * Ints here, so they must be turned into text for OrderCommonBean. Example: 12 becomes
         * "12", which the confirm list shows as "12个视频". 0 becomes "0" and is still shown, since
         * the list skips only null.
         */
        private int videos;
        private int q_num;
        /**
         * Maps directly to OrderCommonBean's int count. The confirm list prints it only above 0.
         */
        private int count;
        /**
         * Each inner list holds one chapter's strings, which the confirm list joins with spaces.
         * The type matches OrderCommonBean.chapters, so the list can be passed across as is.
         */
        private List<List<String>> chapters;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public int getVideos() {
            return videos;
        }

        public int getQ_num() {
            return q_num;
        }

        public int getCount() {
            return count;
        }

        public List<List<String>> getChapters() {
            return chapters;
        }
    }

    public static class VideosBean {
        private String img;
        private String name;
        private int is_package;
        /**
         * price and yprice are ints here but strings in the other groups. Example: 30 becomes "30"
         * and shows as "30元".
         */
        private int price;
        private int yprice;
        /**
         * This group has no videos or chapters. A row built from it keeps null videos in
         * OrderCommonBean unless one is set, and the count text then leaves videos out.
         */
        private int q_num;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getIs_package() {
            return is_package;
        }

        public int getPrice() {
            return price;
        }

        public int getYprice() {
            return yprice;
        }

        public int getQ_num() {
            return q_num;
        }
    }

    public static class TicketsBean {
        private String ut_id;
        private int type;
        private String val;

        public String getUt_id() {
            return ut_id;
        }

        public int getType() {
            return type;
        }

        public String getVal() {
            return val;
        }
    }

    /**
     * A single object, not a list. Its chapters use its own nested ChaptersBean, which holds only
     * a name.
     */
    public static class CourseDataBean {
        private String img;
        private String name;
        private String validity;
        private String price;
        private int videos;
        private int q_num;
        private int is_package;
        /**
         * Inside this class the simple name resolves to CourseDataBean.ChaptersBean, because the
         * nested class shadows OrderInfoBean.ChaptersBean.
         */
        private List<ChaptersBean> chapters;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public int getVideos() {
            return videos;
        }

        public int getQ_num() {
            return q_num;
        }

        public int getIs_package() {
            return is_package;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public static class ChaptersBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /** One row of the confirm list, whichever group it came from, with the order's totals. */
    public static class OrderCommonBean {
        private String orderid;
        private String coins;
        private String amount;
        private String sid;
        private String mid;
        /**
         * Passed to ImageLoader for the row's picture.
         */
        private String img;
        private String name;
        private int is_package;
        /**
         * Null hides the validity line; any other value is shown followed by 有效期.
         */
        private String validity;
        /**
         * Shown as given with 元 appended. Example: "99" gives "99元".
         */
        private String price;
        private String yprice;
        /**
         * Null means absent and drops that part of the count text. An empty string is not null, so
         * the unit is still printed alone: "" gives "个视频".
         */
        private String videos;
        private String q_num;
        /**
         * 0 hides the chapter count, which is printed only above 0. Example: 5 gives "共5章".
         */
        private int count;
        /**
         * Null gives no chapter text. Otherwise each inner list becomes one line of the chapter
         * list.
         */
        private List<List<String>> chapters;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_package() {
            return is_package;
        }

        public void setIs_package(int is_package) {
            this.is_package = is_package;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<List<String>> getChapters() {
            return chapters;
        }

        public void setChapters(List<List<String>> chapters) {
            this.chapters = chapters;
        }
    }
}
