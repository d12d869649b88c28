package unnamed;

public enum LineType {
    EQU,//相等
    INS,//新增
    DEL,//删除
    MIX//混合
}
