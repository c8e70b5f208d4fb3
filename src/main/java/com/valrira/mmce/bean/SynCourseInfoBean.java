/*
 * Mirrors the answer to the course data request: a purchase flag, versions with their grades, the
 * current version and grade, price data and the chapters. Gson fills the private fields by name,
 * so each field name must stay equal to its JSON key; a renamed or absent field keeps 0 or null,
 * and callers must expect null lists. Chapters nest three deep, chapter_list to father_list to
 * node_list, with fields matching SynCourseBean's chapter, module and video rows, though node_list
 * entries carry no course id.
 */
package com.valrira.mmce.bean;

import java.util.List;

public class SynCourseInfoBean {
    /**
     * Ints as the JSON sends them, not booleans; they read 0 when the key is absent.
     */
    private int is_buy;
    private int have_versions;
    private List<VersionsBean> versions;
    private int version;
    private int grade;
    private CourseDataBean course_data;
    /**
     * A flat id and name list, separate from the nested chapter_list below; neither is built from
     * the other here.
     */
    private List<ChapterDataBean> chapter_data;
    private List<ChapterListBean> chapter_list;

    public int getIs_buy() {
        return is_buy;
    }

    public int getHave_versions() {
        return have_versions;
    }

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public int getVersion() {
        return version;
    }

    public int getGrade() {
        return grade;
    }

    public CourseDataBean getCourse_data() {
        return course_data;
    }

    public List<ChapterDataBean> getChapter_data() {
        return chapter_data;
    }

    public List<ChapterListBean> getChapter_list() {
        return chapter_list;
    }

    /**
     * One version and the grades it offers, each version with its own list.
     */
    public static class VersionsBean {
        private int id;
        private String name;
        private List<GradesBean> grades;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GradesBean> getGrades() {
            return grades;
        }

        public static class GradesBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class CourseDataBean {
        /**
         * Price is kept as the text the server sent; parse it before any arithmetic.
         */
        private String price;
        private String course_id;

        public String getPrice() {
            return price;
        }

        public String getCourse_id() {
            return course_id;
        }
    }

    public static class ChapterDataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ChapterListBean {
        private String id;
        /**
         * Sort key as sent; the list keeps the JSON order and is not sorted by this field here.
         */
        private int sort;
        private String name;
        private List<FatherListBean> father_list;

        public String getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public String getName() {
            return name;
        }

        public List<FatherListBean> getFather_list() {
            return father_list;
        }

        public static class FatherListBean {
            private String id;
            private String father_name;
            /**
             * Video count as sent, not counted from node_list, so the two need not agree.
             */
            private int count_node;
            private List<NodeListBean> node_list;

            public String getId() {
                return id;
            }

            public String getFather_name() {
                return father_name;
            }

            public int getCount_node() {
                return count_node;
            }

            public List<NodeListBean> getNode_list() {
                return node_list;
            }

            /**
             * One video entry; the course id that a video row also takes is not part of it.
             */
            public static class NodeListBean {
                private String id;
                private String pl_id;
                private String node_name;
                private int isfree;
                private int complete_question;
                private int question_num;

                public String getId() {
                    return id;
                }

                public String getPl_id() {
                    return pl_id;
                }

                public String getNode_name() {
                    return node_name;
                }

                public int getIsfree() {
                    return isfree;
                }

                public int getComplete_question() {
                    return complete_question;
                }

                public int getQuestion_num() {
                    return question_num;
                }
            }
        }
    }
}
