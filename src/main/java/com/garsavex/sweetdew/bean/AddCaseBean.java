/*
 * Gson target for the medical-record template. It has six sections keyed by their JSON names, each
 * with a display name and, for most, a list of option strings. No setters are declared, so the
 * values come only from parsing.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 病历界面字典(GANBIN_MEDICAL_TEPL)；缺少的项为null，对应的行隐藏
 */
public class AddCaseBean {

    private MAINSUITBean MAIN_SUIT;
    private DXBean DX;
    private INSPINDEXBean INSP_INDEX;
    private OTHERINSPBean OTHER_INSP;
    private PHBean PH;
    private ADVICEDOCRBean ADVICE_DOCR;

    public MAINSUITBean getMAIN_SUIT() {
        return MAIN_SUIT;
    }

    public DXBean getDX() {
        return DX;
    }

    public INSPINDEXBean getINSP_INDEX() {
        return INSP_INDEX;
    }

    public OTHERINSPBean getOTHER_INSP() {
        return OTHER_INSP;
    }

    public PHBean getPH() {
        return PH;
    }

    public ADVICEDOCRBean getADVICE_DOCR() {
        return ADVICE_DOCR;
    }

    /**
     * 主诉/现病史
     */
    public static class MAINSUITBean implements Serializable {

        private String name;
        /**
         * The option strings arrive in server order and may be null or empty, so callers that
         * iterate must check first.
         */
        private List<String> enums;

        public String getName() {
            return name;
        }

        public List<String> getEnums() {
            return enums;
        }
    }

    /**
     * 诊断
     */
    public static class DXBean implements Serializable {

        /**
         * The diagnosis section carries only a name and no option list.
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 检查指标
     */
    public static class INSPINDEXBean implements Serializable {

        private String name;
        private List<String> enums;

        public String getName() {
            return name;
        }

        public List<String> getEnums() {
            return enums;
        }
    }

    /**
     * 其它检查
     */
    public static class OTHERINSPBean implements Serializable {

        private String name;
        private List<String> enums;

        public String getName() {
            return name;
        }

        public List<String> getEnums() {
            return enums;
        }
    }

    /**
     * 既往史，enums依次为常用自定义、药物过敏、家族史
     */
    public static class PHBean implements Serializable {

        private String name;
        /**
         * Each entry is itself a name plus option strings, one level deeper than the other
         * sections.
         */
        private List<EnumsBean> enums;

        public String getName() {
            return name;
        }

        public List<EnumsBean> getEnums() {
            return enums;
        }

        public static class EnumsBean implements Serializable {

            private String name;
            private List<String> enums;

            public String getName() {
                return name;
            }

            public List<String> getEnums() {
                return enums;
            }
        }
    }

    /**
     * 医嘱小结，其选项由调用方直接从JSON读取
     */
    public static class ADVICEDOCRBean {

        private String name;
    }
}
